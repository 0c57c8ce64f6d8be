/*
 * Holds the state of a MarketingPushControl suspend call between resumptions, as a Kotlin
 * coroutine continuation. Its fields keep the step label, the resume result and saved locals, and
 * invokeSuspend re-enters showMarketDialog with this object.
 */
package app.marketing.push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.quasavex.assistantphone.usercenter.pushSetting.MarketingPushControl", f = "MarketingPushControl.kt", l = {218}, m = "getPushResultUpdateData")
public final class PushResultUpdateContinuation extends ContinuationImpl {
	// I$0, J$0 and L$0 to L$2 keep an int, a long and three object locals across a suspension.
	public int I$0;
	public long J$0;
	public Object L$0;
	public Object L$1;
	public Object L$2;
	public int label;
	public Object result;
	public final MarketingPushControl control;

	public PushResultUpdateContinuation(MarketingPushControl control, Continuation<? super PushResultUpdateContinuation> completion) {

		super((Continuation) completion);
		this.control = control;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit of label tells the suspend function that it is being resumed with
		// this continuation rather than called afresh.
		this.label |= Integer.MIN_VALUE;
		// Returns the function's final value, or the suspension marker if it suspends again.
		return this.control.showMarketDialog(null, null, null, 0, null, 0, 0L, null, this);
	}
}
