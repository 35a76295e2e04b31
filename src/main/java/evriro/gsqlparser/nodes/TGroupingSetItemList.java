/*
 * A typed list of grouping set items, with an add method, an index lookup and a generic add that
 * casts its argument.
 */
package evriro.gsqlparser.nodes;

public class TGroupingSetItemList  extends TParseTreeNodeList <TGroupingSetItem> {

      public void addGroupingSetItem( TGroupingSetItem GroupingSetItem ) {
         this.addElement(GroupingSetItem);
      }

      /**
       * A position at or past the end gives null.
       */
      public TGroupingSetItem getGroupingSetItem( int position ) {
         if ( position < this.size() ) {
            return  (TGroupingSetItem)elementAt( position );
         }else 
            return null;
      }

      void addParseTreeNode(Object o)
      {
          addGroupingSetItem((TGroupingSetItem)o);
      }
}
