// Stand-in for the maker's MVP framework: the presenter type of its MVP pages.
package com.bytedance.frameworks.base.mvp;

public interface MvpPresenter {
}
