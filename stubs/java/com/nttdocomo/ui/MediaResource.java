// Stand-in for the handset's runtime (DoJa): a media resource that must be use()d before access.
package com.nttdocomo.ui;

import com.nttdocomo.io.ConnectionException;

public interface MediaResource {
    void use() throws ConnectionException;
}
