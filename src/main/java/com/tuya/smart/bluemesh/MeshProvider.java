/*
 * Routes mesh actions by name. getInstance builds a manager around the params' context cast to an
 * Activity, and falls back to the parent class for unknown names. invokeAction starts or stops the
 * mesh lifecycle, client and search through shared singleton instances.
 */
package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.content.Context;

import unnamed.ActionParams;
import unnamed.ActionProvider;
import unnamed.MeshLifecycleManager;
import unnamed.MeshManager;
import unnamed.MeshMoreManager;
import unnamed.MeshPanelManager;
import unnamed.MeshViewManager;
import unnamed.OtaManager;

public class MeshProvider extends ActionProvider {

    @Override
    public Object getInstance(ActionParams params) {
        // A new manager is created on each call; a context that is not an Activity makes the cast
        // throw ClassCastException.
        switch (params.getActionName()){
            case "newMeshManager":
                return new MeshManager((Activity) params.getContext());
            case "newMeshMoreManager":
                return new MeshMoreManager((Activity) params.getContext());
            case "newMeshPanelManager":
                return new MeshPanelManager((Activity)params.getContext());
            case "newMeshViewManager":
                return new MeshViewManager((Activity)params.getContext());
        }
        return super.getInstance(params);
    }

    @Override
    public void invokeAction(ActionParams params) {
        // Unknown action names match no case and have no effect.
        switch (params.getActionName()){
            case "initMesh":
                // init and destroy read their context from the extra keyed "context", not from
                // params.getContext().
                Context context = (Context) params.getExtra("context");
                MeshLifecycleManager.getInstance().init(context);
                break;
            case "destroyMesh":
                Context ctx = (Context) params.getExtra("context");
                MeshLifecycleManager.getInstance().destroy(ctx);
                break;
            // Client and search commands take no values from params beyond the action name.
            case "startMeshClient":
                OtaManager.getInstance().startClient();
                break;
            case "stopMeshClient":
                OtaManager.getInstance().stopClient();
                break;
            case "startMeshSearch":
                OtaManager.getInstance().startSearch();
                break;
            case "stopMeshSearch":
                OtaManager.getInstance().stopSearch();
                break;

        }
    }

    @Override
    public String getKey() {
        return "MeshProvider";
    }
}
