/*
 * Records a begin-transaction statement: an optional transaction name, distributed and with-mark
 * flags, and a mark description, all set by callers and read back through getters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TBeginTranSqlNode extends TParseTreeNode {

    public TObjectName getTransactionName() {
        return transactionName;
    }

    private TObjectName transactionName = null;

    /**
     * A null name leaves transactionName null; otherwise the name is cast and tagged with the
     * transaction object type.
     */
    public void init(Object name) {

        if (name != null) {
            transactionName = (TObjectName) name;
            transactionName.setDbObjectType(EDbObjectType.transaction);
        }
    }

    private boolean distributed = false;
    private boolean withMark = false;


    private TConstant withMarkDescription = null;

    public void setWithMarkDescription(TConstant withMarkDescription) {
        this.withMarkDescription = withMarkDescription;
    }

    public TConstant getWithMarkDescription() {
        return withMarkDescription;
    }

    public void setWithMark(boolean withMark) {
        this.withMark = withMark;
    }

    public boolean isWithMark() {
        return withMark;
    }

    public void setDistributed(boolean distributed) {
        this.distributed = distributed;
    }

    public boolean isDistributed() {
        return distributed;
    }
}
