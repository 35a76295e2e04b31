package evriro.gsqlparser.pp.para;

import java.util.UUID;

public class GFmtOptFactory {

    /** the default options with a session id of their own */
    public static GFmtOpt newInstance() {
        return new GFmtOpt(UUID.randomUUID().toString());
    }
}
