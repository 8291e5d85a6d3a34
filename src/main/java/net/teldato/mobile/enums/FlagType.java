package net.teldato.mobile.enums;

/**
 * Section marks of the will-test result list, put on the first college of each group (the server's flag_type is 0 or 1).
 */
public enum FlagType {
    /**
     * 2 and 3 lie outside the server's 0 and 1, so the marks never clash with them.
     */
    FLAG_TYPE_JYJ(2),
    FLAG_TYPE_BAO(3);
    private int flag;

    FlagType(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
