/*
 * Defines how callers load one Material or a list of them through listener callbacks, and how they
 * report show and click statistics, either in general or for one material. FunctionXiaomanEntrance
 * implements every method as a no-op. It returns at once and never calls a listener, so a caller
 * waiting on onSuccess or onError gets no callback from it.
 */
package com.talratra.guang.content.base.scene.xiaoman;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

import unnamed.Material;

@Keep
public interface XiaomanEntrance {

    /**
     * Results come back only through the listener, since the method itself returns nothing.
     */
    void loadMaterial(MaterialListener listener);

    void loadMaterials(MaterialsListener listener);

    void statShow();

    void statClick();

    void statShow(Material material);

    void statClick(Material material);

    @Keep
    interface MaterialListener {
        void onSuccess(@NonNull Material material);

        void onError(String message,String msg);
    }

    @Keep
    interface MaterialsListener {
        void onSuccess(@NonNull List<Material> material);

        void onError(String message,String msg);
    }

    @Keep
    class FunctionXiaomanEntrance implements XiaomanEntrance {

        @Override
        public void loadMaterial(MaterialListener listener) {

        }

        @Override
        public void loadMaterials(MaterialsListener listener) {

        }

        @Override
        public void statShow() {

        }

        @Override
        public void statClick() {

        }

        @Override
        public void statShow(Material material) {

        }

        @Override
        public void statClick(Material material) {

        }
    }
}
