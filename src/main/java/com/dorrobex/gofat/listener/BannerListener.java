/*
 * Relays a banner ad's SDK events to a script-side module context, tagging each message with this
 * ad's id. Click, close, exposure, cancel, confirm and receipt each become an action name sent
 * through MouleUtil.succes. A failure instead sends the SDK's error code and message through
 * MouleUtil.error. On receipt the banner is shown at once, before the script is told.
 */
package com.dorrobex.gofat.listener;

import com.dorrobex.gofat.AdActions;
import com.dorrobex.gofat.utils.MouleUtil;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYBannerAd;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

public class BannerListener implements IFLYAdListener {

    private IFLYBannerAd view;
    private int id;
    private UZModuleContext uzModuleContext;

    public BannerListener (IFLYBannerAd view, int id, UZModuleContext uzModuleContext) {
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
    public void onAdClick() {
        callBack(AdActions.click.getName());
    }

    @Override
    public void onAdClose() {
        callBack(AdActions.close.getName());
    }

    @Override
    public void onAdExposure() {
        callBack(AdActions.exposure.getName());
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
    public void onAdReceive() {
        // Shows the banner first, so the receipt report reaches the script after display was
        // requested.
        view.showAd();
        callBack(AdActions.recive.getName());
    }

    /**
     * Builds the payload for every non-failure event: the id lets one script callback tell several
     * ads apart.
     */
    private void callBack(String action){
        HashMap<String, Object> par = new HashMap<>();
        par.put("id", id);
        par.put("action", action);
        MouleUtil.succes(uzModuleContext, par, true);
    }
}
