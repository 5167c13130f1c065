/*
 * Runnable that loads one bundled offline package into the mPaaS Nebula H5 container when it runs.
 */
package com.synetec.handscanner.ui.mpaas.init;

import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;

public class PresetAmrPipeline implements Runnable {
    @Override
    public void run() {
        // Arguments name the preset config file, then the package file, its app id and its
        // version.
        MPNebula.loadOfflineNebula("h5_json.json", new MPNebulaOfflineInfo("00000001_1.0.0.1.amr", "00000001", "1.0.0.1"));
    }
}
