/*
 * Fragment listener that declares no members; the constructor discards its holder argument.
 */
package app.cashier.counter.callback;

import app.service.api.FragmentService;

public final class PayCallbackStub implements FragmentService.FragmentListener {

  public PayCallbackStub(FragmentListenerHolder counterHolder) {}
}
