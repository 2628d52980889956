/*
 * Offers one static call for each thread or user action. Each call fills a request body with the
 * given ids or hash, wraps it in the matching request type, and executes it through a new
 * RetrofitManager with the caller's listener. The class holds no state, so calls do not depend on
 * each other, and results reach the caller only through the listener.
 */
package sk.evlenex.bazar.interaction.messaging;

import java.util.List;

import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.BlockUserRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadFromTrashRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadRequest;
import sk.evlenex.isbase.rest.request.RestoreThreadRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.UnblockUserRequest;

public class ThreadManipulationManager {
    /**
     * Blocking is keyed by a thread id while unblockUser takes a user hash, so callers need both
     * identifiers to undo a block.
     */
    public static void blockUser(long threadId, SimpleRequestListener<BlockUserRequest.Result> listener) {
        BlockUserRequest.Request request = new BlockUserRequest.Request();
        request.addThreadId(threadId);

        RetrofitManager<BlockUserRequest.Result> manager = new RetrofitManager<>(new BlockUserRequest(request));
        manager.execute(listener);
    }

    /**
     * The list-based calls send all the given ids in one request; the single-id calls send one.
     */
    public static void removeThreadFromTrash(List<Long> threadIds, SimpleRequestListener<RemoveThreadFromTrashRequest.Result> listener) {
        RemoveThreadFromTrashRequest.Request request = new RemoveThreadFromTrashRequest.Request();
        request.addThreadIds(threadIds);

        RetrofitManager<RemoveThreadFromTrashRequest.Result> manager = new RetrofitManager<>(new RemoveThreadFromTrashRequest(request));
        manager.execute(listener);
    }

    public static void removeThreadToTrash(List<Long> threadIds, SimpleRequestListener<RemoveThreadRequest.Result> listener) {
        RemoveThreadRequest.Request request = new RemoveThreadRequest.Request();
        request.addThreadIds(threadIds);

        RetrofitManager<RemoveThreadRequest.Result> manager = new RetrofitManager<>(new RemoveThreadRequest(request));
        manager.execute(listener);
    }

    public static void restoreThreadFromTrash(long threadId, SimpleRequestListener<RestoreThreadRequest.Result> listener) {
        RestoreThreadRequest.Request request = new RestoreThreadRequest.Request();
        request.addThreadId(threadId);

        RetrofitManager<RestoreThreadRequest.Result> manager = new RetrofitManager<>(new RestoreThreadRequest(request));
        manager.execute(listener);
    }

    /**
     * The only call here keyed by user hash rather than thread id.
     */
    public static void unblockUser(String userHash, SimpleRequestListener<UnblockUserRequest.Result> listener) {
        UnblockUserRequest.Request request = new UnblockUserRequest.Request();
        request.addUserHash(userHash);

        RetrofitManager<UnblockUserRequest.Result> manager = new RetrofitManager<>(new UnblockUserRequest(request));
        manager.execute(listener);
    }
}
