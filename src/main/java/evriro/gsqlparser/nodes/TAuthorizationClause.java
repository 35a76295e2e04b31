/*
 * Captures an authorization clause as a type plus up to three token texts. The init overloads
 * chain so that the type is set first, and the type then decides where each extra argument lands.
 * The second argument becomes the credentials, the IAM role or the access key id, while the third
 * and fourth are kept only for ACCESS_KEY, as the secret access key and the session token. Each
 * value is stored as token text rather than as the token.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TAuthorizationClause extends TParseTreeNode {
    public enum EAuthorizationType {
        UNKNOWN, CREDENTIALS, IAM_ROLE, ACCESS_KEY
    }

    private EAuthorizationType authorizationType;
    private String session_token;
    private String secret_access_key;
    private String access_key_id;
    private String iam_role;
    private String credentials;

    public EAuthorizationType getAuthorizationType() {
        return authorizationType;
    }

    @Override
    public void init(Object arg1) {
        this.authorizationType = (EAuthorizationType) arg1;
    }

    /**
     * UNKNOWN ignores the second argument, and a null type throws NullPointerException at the
     * switch.
     */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        switch (authorizationType){
            case CREDENTIALS:
                credentials = ((TSourceToken)arg2).toString();
                break;
            case IAM_ROLE:
                iam_role = ((TSourceToken)arg2).toString();
                break;
            case ACCESS_KEY:
                access_key_id = ((TSourceToken)arg2).toString();
                break;
        }
    }

    /**
     * For CREDENTIALS or IAM_ROLE the third argument is discarded.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        switch (authorizationType){
            case ACCESS_KEY:
                secret_access_key = ((TSourceToken)arg3).toString();
                break;
        }
    }

    /**
     * For any type but ACCESS_KEY the fourth argument is discarded, as the third is in the
     * three-argument form.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        switch (authorizationType){
            case ACCESS_KEY:
                session_token = ((TSourceToken)arg4).toString();
                break;
        }
    }

    public String getSession_token() {
        return session_token;
    }

    public String getSecret_access_key() {
        return secret_access_key;
    }

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getIam_role() {
        return iam_role;
    }

    public String getCredentials() {
        return credentials;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
