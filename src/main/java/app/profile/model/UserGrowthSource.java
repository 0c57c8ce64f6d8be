/*
 * Declares a Kotlin suspend call that fetches a user's growth data for a given user id.
 */
package app.profile.model;

import com.quasavex.assistantphone.bean.forum.BeanUserGrowth;

import kotlin.coroutines.Continuation;

public interface UserGrowthSource {
    Object fetchUserGrowth(String userId, Continuation<? super BeanUserGrowth> continuation);
}
