/*
 * An ordered list of group-by items, with a typed add and an index lookup, that visitors walk item
 * by item.
 */
package evriro.gsqlparser.nodes;

public class TGroupByItemList  extends TParseTreeNodeList <TGroupByItem> {

      public void addGroupByItem( TGroupByItem groupByItem ) {
         this.addElement(groupByItem);
      }

      /**
       * Returns null for a position at or past the end instead of failing.
       */
      public TGroupByItem getGroupByItem( int position ) {
         if ( position < this.size() ) {
            return  (TGroupByItem)elementAt( position );
         }else 
            return null;
      }

      /**
       * A generic entry point that casts its argument to a group-by item; any other type throws
       * ClassCastException.
       */
      void addParseTreeNode(Object o)
      {
          addGroupByItem((TGroupByItem)o);
      }

      public void accept(TParseTreeVisitor v) {
          v.preVisit(this);
          v.postVisit(this);
      }

      public void acceptChildren(TParseTreeVisitor v) {
          v.preVisit(this);
          for (int i =0; i<size(); i++)
          {
              getGroupByItem(i).acceptChildren(v);
          }
          v.postVisit(this);
      }
}
