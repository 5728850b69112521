package com.telritec.mobile.news.interfaces.manager;

import android.app.Activity;
import android.os.Bundle;

import com.telritec.mobile.news.entity.replica.REPNewspaper;

import java.util.List;
import java.util.Map;

/**
 * A caller of ReplicaManager.getNewspapers.
 */
public interface IReplicaManager {

    /**
     * @param newspapers the issues by edition id
     * @param args       the arguments given with the request
     */
    void onGetNewspapers(Activity activity, Map<String, List<REPNewspaper>> newspapers, Bundle args);
}
