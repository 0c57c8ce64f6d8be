/*
 * Kotlin coroutine continuation for MarketingPushControl.enableEmailPush: it keeps the step label
 * and the resume result, and invokeSuspend re-enters that suspend function with this object.
 */
package app.marketing.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.quasavex.assistantphone.usercenter.pushSetting.MarketingPushControl", f = "MarketingPushControl.kt", l = {112}, m = "setEmailPushOpen")
public final class SetEmailPushOpenContinuation extends ContinuationImpl {
	public int label;
	public Object result;
	public final MarketingPushControl control;

	public SetEmailPushOpenContinuation(MarketingPushControl control, Continuation<? super SetEmailPushOpenContinuation> completion) {

		super((Continuation) completion);
		this.control = control;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit marks this call as a resumption, so the function reads its state from this
		// continuation.
		this.label |= Integer.MIN_VALUE;
		return this.control.enableEmailPush(this);
	}
}
