/*
 * Shows a FAQ page in a WebView loaded from a fixed address. The view starts invisible and is
 * given a FaqWebViewClient that holds the same WebView, so the client can act on the view while
 * the page loads.
 */
package com.quasavex.mrc.business.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment;
import com.quasavex.mrc.databinding.FragmentFaqBinding;

public final class FaqFragment extends BaseDbFragment<FragmentFaqBinding> {

  @Override
  public int layoutId() {
    return R.layout.fragment_faq;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    WebView webView = getBinding().webView;
    webView.setVisibility(View.INVISIBLE);
    webView.setWebViewClient(new FaqWebViewClient(webView));
    webView.loadUrl("https://cdn.example/obj/faq/77b7c6f0-cd5f-42c1-af8c-0bdcbfb72f30.html");
  }
}
