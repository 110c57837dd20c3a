// Stand-in for the UMeng push SDK (com.umeng.message): the push service cannot be had here.
package com.umeng.message;

/**
 * Told how the push registration went.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String reason);
}
