package app.network.client2;

import com.bytedance.retrofit2.Call;

import app.network.callback3.Cancellable;

public class RetrofitCallCanceler implements Cancellable {
    public Call call;
    public RetrofitCallCanceler(Call call) {
        this.call = call;
    }
    @Override
    public void cancel() {
        // Cancels only a live call: a null or already cancelled call is left
        // alone.
        if(this.call != null && !this.call.isCanceled()) {
            this.call.cancel();
        }
    }
}
