/*
 * A typed list of grouping expression items. Items are added through addGroupingExpressionItem,
 * and the generic addParseTreeNode casts its argument to that item type.
 */
package evriro.gsqlparser.nodes;

public class TGroupingExpressionItemList  extends TParseTreeNodeList <TGroupingExpressionItem> {

      public void addGroupingExpressionItem( TGroupingExpressionItem GroupingExpressionItem ) {
         this.addElement(GroupingExpressionItem);
      }

      /**
       * Returns null when position is not below size.
       */
      public TGroupingExpressionItem getGroupingExpressionItem( int position ) {
         if ( position < this.size() ) {
            return  (TGroupingExpressionItem)elementAt( position );
         }else 
            return null;
      }

      void addParseTreeNode(Object o)
      {
          addGroupingExpressionItem((TGroupingExpressionItem)o);
      }
}
