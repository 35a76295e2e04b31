/*
 * Parse tree node for a path, given either as a root token with one name or as a list of names;
 * splitPath turns it into its segments.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TPathSqlNode extends TParseTreeNode {
    private TSourceToken rootDirectory;
    private TObjectName pathName;
    private TObjectNameList pathList;

    public TObjectNameList getPathList() {
        return pathList;
    }

    @Override
    public void init(Object arg) {
        if (arg instanceof TSourceToken) {
            rootDirectory = (TSourceToken)arg;
        }else {
            // Any argument that is not a token is cast to a name list, so another type throws
            // ClassCastException.
            pathList = (TObjectNameList) arg;
        }
    }

    @Override
    public void init(Object arg1, Object arg2) {
        rootDirectory = (TSourceToken)arg1;
        pathName = (TObjectName)arg2;
    }

    public TSourceToken getRootDirectory() {
        return rootDirectory;
    }

    public TObjectName getPathName() {
        return pathName;
    }

    public void addObjectName(TObjectName objectName) {
        pathList.addObjectName(objectName);
    }

    public String[] splitPath() {

        // pathName wins over pathList; with neither set, the result is one empty segment.
        String str = "";
        if (pathName != null) {
            str = pathName.toString();
        } else if (pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                str = str + pathList.getObjectName(i).toString() + "/";
            }
        }
        //去除开头和结尾的/
        str = str.replaceAll("^/+|/+$", "");
        String[] arr = str.split("/");

        // For list names a and b, str becomes a/b/, is trimmed to a/b and is split to [a, b]; a
        // string without a slash comes back as a single element.
        if(arr.length == 0 || !str.contains("/")){
            return new String[]{str};
        }
        return arr;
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
