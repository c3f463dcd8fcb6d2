/*
 * Builds cold RxJava Observables that read stored data through the local service and emit it as
 * one list: host connection info for each stored host, or scene areas with their scenes filled in.
 * Each Observable does its work when subscribed, on whatever scheduler the caller picks, emits a
 * single list and completes. HostLampViewHolder only holds an ImageView plus layout params for it.
 */
package com.socket.scs.common;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.socket.scs.model.Host;
import com.socket.scs.model.SceneArea;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Rx扩展
 */
public class RxAndroidTools {

    RxAndroidTools() {
    }

    public static class HostLampViewHolder {
        public ImageView imageView;
        /**
         * Each holder gets its own params instance sized to wrap content in both directions.
         */
        public LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取所有Host的连接信息
     */
    public static Observable<List<SCSProtocolService.ConnectionInfo>> getHostConnectInfo(ISCSLocalService
                                                                                                      localService,
                                                                                         ISCSProtocolService
                                                                                                      protocolService){
        // The lookup runs once per subscription; if the subscriber has already unsubscribed,
        // nothing is emitted and onCompleted is not called.
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                List<Host> hosts = localService.selectHosts();
                List<SCSProtocolService.ConnectionInfo> connections = new ArrayList<>();
                // Yields one ConnectionInfo per host, in host order; with no hosts, an empty list
                // is still emitted.
                for (Host host: hosts)
                    connections.add(protocolService.getConnectionInfo(host));
                subscriber.onNext(connections);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<List<SceneArea>> getSceneArea(ISCSLocalService localService,
                                                           ISCSProtocolService protocolService) {
        return Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                List<SceneArea> areas = localService.selectSceneAreas();
                // An empty area list skips the scene lookups but is still emitted as is.
                if (areas.size() != 0) {
                    // One scene query runs per area, replacing whatever that area's scenes field
                    // held.
                    for (SceneArea sceneArea: areas)
                        sceneArea.scenes = localService.selectScenesByAreaID(sceneArea.getAreaID());
                }
                subscriber.onNext(areas);
                subscriber.onCompleted();
            }
        });
    }


}
