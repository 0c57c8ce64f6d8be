/*
 * Creates PersonProfilePageViewModel with its dependencies wired by hand: the user service from
 * ServiceManager, a BbsService from AppUtils2, and an invoker for the friend API built from the
 * FriendApiService definition in ApiRegistry. The BbsService and the invoker are combined into a
 * PersonalPageUseCase. Any other requested class falls through to the default
 * AndroidViewModelFactory behaviour.
 */
package com.quasavex.assistantphone.ui.profile;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.user.IPicoUserService;
import com.quasavex.assistant.friend.network.FriendApiService;
import com.quasavex.assistantphone.base.services.BbsService;

import app.network.api.ApiDefine;
import app.network.api.ApiInvoker;
import app.network.api.ApiRegistry;
import app.network.api.ApiServiceFactory;
import app.bootstrap.AppUtils2;
import app.profile.model.PersonalPageUseCase;

@StabilityInferred(parameters = 0)
public final class AppViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public AppViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        if (PersonProfilePageViewModel.class.isAssignableFrom(cls)) {
            Object service = ServiceManager.getService(IPicoUserService.class);
            IPicoUserService iPicoUserService = (IPicoUserService) service;
            BbsService bbsService = AppUtils2.createBbsService();
            ApiDefine apiDefine = ApiRegistry.findApiDefine(FriendApiService.class);
            // Without a registry entry, creating the view model fails with
            // IllegalArgumentException, and there is no fallback.
            if (apiDefine == null) {
                throw new IllegalArgumentException("no api defined for " + FriendApiService.class);
            }
            // The generated service is wrapped in an ApiInvoker before it is handed to the use
            // case.
            ApiInvoker apiInvoker = new ApiInvoker<>(ApiServiceFactory.createService(apiDefine));
            return (T) new PersonProfilePageViewModel(iPicoUserService, new PersonalPageUseCase(bbsService, apiInvoker));
        }
        return super.create(cls);
    }
}
