/*
 * An ordered list of FROM-clause table nodes, with a typed add, an index lookup and a visitor walk
 * over its elements.
 */
package evriro.gsqlparser.nodes;

public class TFromTableList  extends TParseTreeNodeList <TFromTable> {

      public void addFromTable( TFromTable fromtable ) {
         this.addElement(fromtable);
      }

      /**
       * Returns null when position is at or past the end.
       */
      public TFromTable getFromTable( int position ) {
         if ( position < this.size() ) {
            return  (TFromTable)elementAt( position );
         }else
            return null;
      }

      void addParseTreeNode(Object o)
      {
          addFromTable((TFromTable)o);
      }

      public void accept(TParseTreeVisitor v) {
          v.preVisit(this);
          v.postVisit(this);
      }


      /**
       * Visits each table in index order between this list's own pre and post visits.
       */
      public void acceptChildren(TParseTreeVisitor v) {
          v.preVisit(this);
          for (int i =0; i<size(); i++)
          {
              getFromTable(i).acceptChildren(v);
          }
          v.postVisit(this);
      }
}
