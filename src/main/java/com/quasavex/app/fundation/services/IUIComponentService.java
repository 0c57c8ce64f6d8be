/*
 * Service contract that hands out the app's Toaster instance.
 */
package com.quasavex.app.fundation.services;

import com.bytedance.news.common.service.manager.IService;

import app.pico.base.service.ui.Toaster;

public interface IUIComponentService extends IService {
    Toaster getToaster();
}
