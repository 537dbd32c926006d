/*
 * Relays native ad loading events to a script-side module context, tagging each message with this
 * ad's id. Cancel, confirm and load become action names sent through MouleUtil.succes. A failure
 * sends the SDK's error code and message through MouleUtil.error. Nothing is displayed here when
 * the ad loads.
 */
package com.dorrobex.gofat.listener;

import com.dorrobex.gofat.AdActions;
import com.dorrobex.gofat.utils.MouleUtil;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.List;

public class FullListener implements IFLYNativeListener {

    private IFLYNativeAd view;
    private int id;
    private UZModuleContext uzModuleContext;

    private NativeADDataRef adItem;

    public FullListener (IFLYNativeAd view, int id, UZModuleContext uzModuleContext) {
        this.view = view;
        this.id = id;
        this.uzModuleContext = uzModuleContext;
    }

    @Override
    public void onCancel() {
        callBack(AdActions.cancle.getName());
    }

    @Override
    public void onConfirm() {
        callBack(AdActions.submit.getName());
    }

    @Override
    public void onAdFailed(AdError adError) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("id", id);
        par.put("errorCode", adError.getErrorCode());
        par.put("msg", adError.getMessage());
        MouleUtil.error(uzModuleContext, par, false);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Only the fact of loading is reported: the list is neither stored nor passed on, and an
        // empty list is reported the same way.
        callBack(AdActions.recive.getName());
    }

    /**
     * Builds the payload for every non-failure event.
     */
    private void callBack(String action){
        HashMap<String, Object> par = new HashMap<>();
        par.put("id", id);
        par.put("action", action);
        MouleUtil.succes(uzModuleContext, par, true);
    }
}
