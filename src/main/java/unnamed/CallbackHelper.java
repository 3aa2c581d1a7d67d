/*
 * Delivers a success value or an error message to a ResultCallback by handing the call to
 * ThreadUtils2.post rather than invoking it directly; a null callback is skipped and nothing is
 * posted.
 */
package unnamed;

public class CallbackHelper {


    public static <T> void onSuccessOnMain(ResultCallback<T> callback, T data) {
        if (callback != null) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {

                    callback.onSuccess(data);
                }
            });


        }
    }


    public static void onErrorOnMain(ResultCallback callback, String info) {
        if (callback != null) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {

                    callback.onError(info);
                }
            });


        }
    }


}
