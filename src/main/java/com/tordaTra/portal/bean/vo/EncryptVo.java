/* The server's public key answer, which wraps the key record in its data. */
package com.tordaTra.portal.bean.vo;

public class EncryptVo {
    private String publicKey;
    private EncryptVo data;

    public EncryptVo getData() {
        return data;
    }
}
