/*
 * Registers HomeActivity under the route "match" and gives the key "SplashProvider"; actions go
 * unchanged to the ActionProvider base class.
 */
package com.tuya.smart.splash;

import unnamed.ActionParams;
import unnamed.ActionProvider;

public class SplashProvider extends ActionProvider {

    @Override
    public void loadActivityRouter() {
        addActivityRouter("match", HomeActivity.class);
    }

    @Override
    public String getKey() {
        return "SplashProvider";
    }

    @Override
    public void invokeAction(ActionParams params) {
        super.invokeAction(params);
    }
}
