/*
 * Runs the app's own requests synchronously for the tests. call executes a request through
 * RetrofitManager and waits, with BazarTest.waitUntil, until the listener has stored a result.
 * unreadMyBazar and messages use it to read the thread counts and one conversation as the
 * signed-in user.
 */
package sk.evlenex.bazar.messaging;

import static sk.evlenex.bazar.BazarTest.waitUntil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import sk.evlenex.isbase.model.Message;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.CoreRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.rest.request.SingleConversationRequest;
import sk.evlenex.isbase.rest.request.ThreadsRequest;

/** What the server holds, read with the app's own requests as the signed-in user. */
final class Api {
    private Api() {
    }

    static <R extends BaseResult> R call(CoreRequest<R> request) {
        AtomicReference<R> out = new AtomicReference<>();
        // Success and failure both store the result, so either ends the wait; callers get
        // whichever result arrived and read its data directly.
        new RetrofitManager<>(request).execute(new SimpleRequestListener<R>() {
            @Override
            public void onRequestSuccess(R result) {
                out.set(result);
            }

            @Override
            public void onRequestFailure(Throwable t, R result) {
                out.set(result);
            }
        });
        waitUntil("answer to " + request.getClass().getSimpleName(), () -> out.get() != null);
        return out.get();
    }

    static int unreadMyBazar() {
        return call(new ThreadsRequest(new ThreadsRequest.Request())).getData().getMyBazarCount();
    }

    static List<Message> messages(long threadId) {
        return call(new SingleConversationRequest(new SingleConversationRequest.Request(), threadId)).getData().getMessages();
    }
}
