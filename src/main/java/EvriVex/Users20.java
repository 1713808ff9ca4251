package EvriVex;

/**
 * Users tab of an IPMI 2.0 session (plain RMCP with MD5, or RMCP+): the Users tab with the
 * requests of the 2.0 tabs (auth type 2, requester 41h, replies with auth code), without paging
 * settings.
 */
public class Users20 extends Users {

    /** Paging settings are text commands of the IPMI 1.5 card. */
    public Users20() {
        jPager.setVisible(false);
    }

    byte authType() {
        return 2;
    }

    byte requester() {
        return 0x41;
    }

    int authCodeFlag() {
        return 1;
    }
}
