// Stand-in for the promote SDK's banner-ad presenter (obfuscated names kept): shows no ad, so
// a(), the release, has nothing to free.
package com.cc.promote;

public class PromoteAdPresenter {

    public void a() {
    }
}
