package sk.evlenex.isbase.rest.request;

import f8.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.model.BaseLoadableData;
import sk.evlenex.isbase.model.Message;
import sk.evlenex.isbase.model.search.SimpleSearch;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import xa.a_2;

/**
 * Loads one conversation by its id. The result also exposes the conversation's messages as the
 * list of loadable items.
 */
public class SingleConversationRequest extends IsBaseAdvertisingRequest<SingleConversationRequest.Request, SingleConversationRequest.Result> {

    private Long id;

    /**
     * A null request is replaced by an empty Request, so the parent never gets null params. The id
     * comes in as a primitive long, so the id field is never null.
     */
    public SingleConversationRequest(Request request, long id) {
        super(request != null ? request : new Request(), Result.class);
        this.id = id;
    }

    /**
     * Both direction and messageId may be null, because the no-argument constructor passes null
     * for each.
     */
    public static class Request extends SimpleSearch {

        @c_2("direction")
        private Integer direction;

        @c_2("messageId")
        private String messageId;

        /**
         * This id is separate from the outer request's id. getRequestCall uses the outer id, not
         * this one.
         */
        private Long id;

        public Request(Integer direction, String messageId) {
            this.direction = direction;
            this.messageId = messageId;
            // Clears any filter that SimpleSearch may set, so this request starts with a null
            // filter. ThreadsRequest does the same.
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

    public static class Advertisement implements Serializable {

        @c_2("categoryId")
        private Long categoryId;

        @c_2("id")
        private Long id;

        @c_2("photo")
        private String photo;

        @c_2("price")
        private String price;

        @c_2("title")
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
     * Result data is the thread's header (ad, blocking state, paging) plus its message list.
     */
    public static class Result extends BaseResult<Result.Data> implements BaseLoadableData<Message> {

        public static class Data implements Serializable {

            @c_2("advertisement")
            private Advertisement advertisement;

            @c_2("canGiveRating")
            private Boolean canGiveRating;

            @c_2("count")
            private int count;

            @c_2("isBlocked")
            private boolean isBlocked;

            @c_2("isBlockedByLoggedUser")
            private boolean isBlockedByLoggedUser;

            @c_2("isHighlight")
            private boolean isHighlight;

            @c_2("isSeen")
            private boolean isSeen;

            @c_2("messages")
            private ArrayList<Message> messages;

            @c_2("name")
            private String name;

            @c_2("page")
            private int page;

            @c_2("pairHash")
            private String pairHash;

            @c_2("threadId")
            private int threadId;

            @c_2("threadType")
            private int threadType;

            public Advertisement getAdvertisement() {
                return advertisement;
            }

            public boolean canGiveRating() {
                return canGiveRating;
            }

            public int getCount() {
                return count;
            }

            public List<Message> getMessages() {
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


        /**
         * Returns the list held by Data itself, not a copy.
         */
        @Override
        public List<Message> getItems() {
            return getData().getMessages();
        }
    }

    /**
     * The outer id chooses the conversation; the Request supplies the remaining params.
     */
    @Override
    public a_2<Result> getRequestCall() {
        return getServiceClient().getInternalMessages(id, getParams());
    }
}
