/*
 * Fetches one message conversation by its id and maps the reply into a conversation record with
 * its message list. The constructor keeps the conversation id apart from the body parameters, and
 * getRequestCall later passes both to the service client's getInternalMessages. Request carries
 * the paging fields inherited from SimpleSearch plus a direction and a message id. Result
 * implements BaseLoadableData, so list-loading code takes the messages straight from getItems, and
 * Advertisement describes the ad attached to the conversation.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.Message;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class SingleConversationRequest extends IsBaseAdvertisingRequest<SingleConversationRequest.Request, SingleConversationRequest.Result> {

    /**
     * Conversation id supplied at construction; it is sent as a separate argument of the service
     * call, not inside the Request body.
     */
    private Long id;

    public SingleConversationRequest(Request request, long id) {
        // A null request is replaced by an empty Request (direction and messageId null, filter
        // cleared), so callers can ask for the default page by passing null.
        super(request != null ? request : new Request(), Result.class);
        this.id = id;
    }

    public static class Request extends SimpleSearch {

        @SerializedName("direction")
        private Integer direction;

        @SerializedName("messageId")
        private String messageId;

        private Long id;

        public Request(Integer direction, String messageId) {
            this.direction = direction;
            this.messageId = messageId;
            // Clears the filter inherited from SimpleSearch, so both constructors produce a search
            // without one.
            setFilter(null);
        }

        public Request() {
            this(null, null);
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * Ad summary attached to a conversation, filled from the advertisement object of the reply;
     * price is kept as a string exactly as received.
     */
    public static class Advertisement implements Serializable {

        @SerializedName("categoryId")
        private Long categoryId;

        @SerializedName("id")
        private Long id;

        @SerializedName("photo")
        private String photo;

        @SerializedName("price")
        private String price;

        @SerializedName("title")
        private String title;

        public Long getCategoryId() {
            return categoryId;
        }

        public Long getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Reply wrapper whose data is a single conversation; getItems exposes its messages to
     * list-loading code.
     */
    public static class Result extends BaseResult<Result.Data> implements BaseLoadableData<Message> {

        public static class Data implements Serializable {

            @SerializedName("advertisement")
            private Advertisement advertisement;

            /**
             * Boxed, so a reply without the canGiveRating key leaves it null rather than false.
             */
            @SerializedName("canGiveRating")
            private Boolean canGiveRating;

            @SerializedName("count")
            private int count;

            @SerializedName("isBlocked")
            private boolean isBlocked;

            @SerializedName("isBlockedByLoggedUser")
            private boolean isBlockedByLoggedUser;

            @SerializedName("isHighlight")
            private boolean isHighlight;

            @SerializedName("isSeen")
            private boolean isSeen;

            @SerializedName("messages")
            private ArrayList<Message> messages;

            @SerializedName("name")
            private String name;

            @SerializedName("page")
            private int page;

            @SerializedName("pairHash")
            private String pairHash;

            @SerializedName("threadId")
            private int threadId;

            @SerializedName("threadType")
            private int threadType;

            public Advertisement getAdvertisement() {
                return advertisement;
            }

            public boolean canGiveRating() {
                // Boolean.TRUE.equals treats null as false without unboxing, so a missing key
                // never throws here.
                return Boolean.TRUE.equals(canGiveRating);
            }

            public int getCount() {
                return count;
            }

            public List<Message> getMessages() {
                // Returns the deserialised list itself, so a caller's changes alter this Data; it
                // is null when the reply had no messages key.
                return messages;
            }

            public String getName() {
                return name;
            }

            public int getPage() {
                return page;
            }

            public String getPairHash() {
                return pairHash;
            }

            public int getThreadId() {
                return threadId;
            }

            public int getThreadType() {
                return threadType;
            }

            public boolean isBlocked() {
                return isBlocked;
            }

            public boolean isBlockedByLoggedUser() {
                return isBlockedByLoggedUser;
            }

            public boolean isHighlight() {
                return isHighlight;
            }

            public boolean isSeen() {
                return isSeen;
            }
        }


        @Override
        public List<Message> getItems() {
            // getData() is dereferenced without a check, so this needs the reply to carry a data
            // object.
            return getData().getMessages();
        }
    }

    @Override
    public Call<Result> getRequestCall() {
        // The id travels as its own argument, and getParams() supplies the parameters held by the
        // parent class.
        return getServiceClient().getInternalMessages(id, getParams());
    }
}
