// Stand-in for AgentWeb (not served by any registry): only the members this app calls.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
