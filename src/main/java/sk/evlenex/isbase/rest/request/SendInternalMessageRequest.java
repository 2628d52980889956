/*
 * Sends an internal message with optional attachments. The constructor's id is passed to
 * sendInternalMessage as a separate argument next to the signed params. A null Request is replaced
 * by an empty one, so getParams never returns null. Request nests the message text and attachment
 * list in a Data object that Gson writes under "data". Its own getters and setters only delegate
 * to that object. Attachments carry content that is already base64-encoded plus the original file
 * name; this class does no encoding. The Result data exposes the attachments the server returns
 * and the new message's id as a string.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.isbase.model.Attachment;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class SendInternalMessageRequest extends
        IsBaseAdvertisingRequest<SendInternalMessageRequest.Request, SendInternalMessageRequest.Result> {

    /**
     * Boxed from the constructor's primitive long, so it is never null here.
     */
    private Long id;

    public SendInternalMessageRequest(Request request, long id) {
        super(request == null ? new Request() : request, Result.class);
        this.id = id;
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().sendInternalMessage(id, getParams());
    }

    public static class Request extends SignedParams {

        @SerializedName("data")
        private Data data = new Data();
        /**
         * Not annotated with SerializedName, and independent of the id given to the constructor.
         */
        private Long id;

        /**
         * Null until setAttachmentArguments is called.
         */
        public ArrayList<AttachmentArgument> getAttachmentArguments() {
            return data.getAttachmentArguments();
        }

        public Long getId() {
            return id;
        }

        public String getMessage() {
            return data.getMessage();
        }

        public void setAttachmentArguments(ArrayList<AttachmentArgument> arguments) {
            data.setAttachmentArguments(arguments);
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setMessage(String message) {
            data.setMessage(message);
        }

        /**
         * One file to send; the caller supplies the base64 text, and nothing here checks or
         * encodes it.
         */
        public static class AttachmentArgument implements Serializable {

            @SerializedName("base64encodedFile")
            private String base64encodedFile;
            @SerializedName("originalFileName")
            private String originalFileName;

            public AttachmentArgument(String base64encodedFile, String originalFileName) {
                this.base64encodedFile = base64encodedFile;
                this.originalFileName = originalFileName;
            }

            public String getBase64encodedFile() {
                return base64encodedFile;
            }

            public String getOriginalFileName() {
                return originalFileName;
            }
        }

        public static class Data implements Serializable {
            @SerializedName("attachments")
            private ArrayList<AttachmentArgument> attachmentArguments;

            @SerializedName("message")
            private String message;

            public ArrayList<AttachmentArgument> getAttachmentArguments() {
                return attachmentArguments;
            }

            public String getMessage() {
                return message;
            }

            /**
             * Stores the caller's list itself, so later changes to that list show up in the
             * serialized request.
             */
            public void setAttachmentArguments(ArrayList<AttachmentArgument> arguments) {
                attachmentArguments = arguments;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        /**
         * Server reply data: the stored attachments and the created message's id.
         */
        public class Data implements Serializable {

            @SerializedName("attachments")
            private ArrayList<Attachment> attachments;
            @SerializedName("messageId")
            private String messageId;

            public ArrayList<Attachment> getAttachments() {
                return attachments;
            }

            public String getMessageId() {
                return messageId;
            }
        }
    }
}
