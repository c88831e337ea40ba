// Stand-in for the Huawei HMF tasks API: a task complete from the start.
package com.huawei.hmf.tasks;

public final class Task<T> {
    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception error) {
        return new Task<>(null, error);
    }

    /**
     * Calls the listener at once, inside this call; HMS Tasks post it to the main thread.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (error == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            listener.onFailure(error);
        }
        return this;
    }
}
