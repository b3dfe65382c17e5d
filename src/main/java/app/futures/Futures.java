/*
 * Helpers for reading the result of a Future that is already done and passing it to a
 * FutureCallback. FutureCallbackRunner is a Runnable that holds one future and one callback; when
 * run, it calls exactly one of onFailure or onSuccess. It first uses a failure that a
 * FailureFuture exposes directly. Otherwise it reads the value through getDoneUninterruptibly,
 * which needs the future to be done already.
 */
package app.futures;

import androidx.activity.AppHelpers;

import helper.AbstractHelper;
import internal.FailureFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Futures extends AbstractHelper {
    public static final class FutureCallbackRunner<V> implements Runnable {
        public final FutureCallback<? super V> callback;
        public final Future<V> future;

        public FutureCallbackRunner(ListenableFuture future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Object value;
            // A FailureFuture with a non-null failure is reported without calling get; a null
            // failure falls through to the normal read.
            if (future instanceof FailureFuture) {
                Throwable failure = ((FailureFuture) future).getFailure();
                if (failure != null) {
                    callback.onFailure(failure);
                    return;
                }
            }
            try {
                // If the future is not done, getDoneUninterruptibly throws IllegalStateException,
                // which the RuntimeException branch below reports as a failure.
                value = Futures.getDoneUninterruptibly(future);
            } catch (ExecutionException e) {
                // The ExecutionException is unwrapped so the callback gets the exception the
                // computation itself threw.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e2) {
                callback.onFailure(e2);
                return;
            }
            callback.onSuccess((V) value);
        }

        @Override
        public final String toString() {
            com.google.common.base.b_2 stringHelper = new com.google.common.base.b_2(FutureCallbackRunner.class.getSimpleName());
            com.google.common.base.b_2.a_2 holder = new com.google.common.base.b_2.a_2();
            stringHelper.c.b = holder;
            stringHelper.c = holder;
            holder.a = callback;
            return stringHelper.toString();
        }
    }

    /**
     * Reads a finished future's value without giving up on interrupts; a future that is not done
     * is rejected instead of waited on.
     */
    public static <V> V getDoneUninterruptibly(Future<V> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException(AppHelpers.I("Future was expected to be done: %s", future));
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // Keep waiting; the interrupt is restored once the value is obtained
                    interrupted = true;
                }
            }
        } finally {
            // Restores the interrupt flag for the caller, because get cleared it when it threw
            // InterruptedException.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
