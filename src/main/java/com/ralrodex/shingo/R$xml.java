package com.ralrodex.shingo;

/**
 * Same scheme as the string table: consecutive ids from 2131755008.
 */
public final class R$xml {
    public static final int file_paths = 2131755008;
    public static final int image_share_filepaths = 2131755009;
    public static final int network_security_config = 2131755010;

    private R$xml() {
    }
}
