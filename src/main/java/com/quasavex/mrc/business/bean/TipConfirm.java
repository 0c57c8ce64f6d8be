package com.quasavex.mrc.business.bean;

/**
 * The texts of a two-button confirm dialog and what its buttons do; subclasses override the
 * handlers.
 */
public class TipConfirm {
    public final String title;
    public final String subTitle;
    public final String leftBtn;
    public final String rightBtn;

    public TipConfirm(String title, String subTitle, String leftBtn, String rightBtn) {
        this.title = title;
        this.subTitle = subTitle;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
    }

    public void onNegative() {
    }

    public void onPositive() {
    }
}
