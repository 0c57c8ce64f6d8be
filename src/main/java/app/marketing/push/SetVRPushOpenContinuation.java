package app.marketing.push;

import u.u.Continuation;
import u.u.k.a.ContinuationImpl;
import u.u.k.a.DebugMetadata;

@DebugMetadata(c = "com.quasavex.assistantphone.usercenter.pushSetting.MarketingPushControl", f = "MarketingPushControl.kt", l = {94}, m = "setVRPushOpen")
public final class SetVRPushOpenContinuation extends ContinuationImpl {
	public int label;
	public Object result;
	public final MarketingPushControl control;

	public SetVRPushOpenContinuation(MarketingPushControl control, Continuation<? super SetVRPushOpenContinuation> completion) {

		super((Continuation) completion);
		this.control = control;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit marks this as a resumption, so the suspend function reuses this object
		// instead of allocating a new one.
		this.label |= Integer.MIN_VALUE;
		return MarketingPushControl.enableVRPush(this.control, this);
	}
}
