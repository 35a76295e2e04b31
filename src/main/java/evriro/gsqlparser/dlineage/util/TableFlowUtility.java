/*
 * Indexes every column of a lineage document by id, builds a reverse edge map from each target
 * column to the columns that feed it, and walks that map depth-first from each matching table or
 * view column to the unfed physical columns at the ends of its chains. Each walk becomes one fdd
 * edge in a new document, and copy builds that edge's end points and slimmed table copies.
 * exportToLeftMostTableModel then regroups those edges by table and column names, and
 * exportModelToLines flattens the grouping into delimited text lines.
 */
package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.dlineage.DataFlowAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.RelationshipType;
import evriro.gsqlparser.dlineage.dataflow.model.xml.column;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.relationship;
import evriro.gsqlparser.dlineage.dataflow.model.xml.sourceColumn;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.dlineage.dataflow.model.xml.targetColumn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Follows the edges of a lineage document back to the left-most tables: the tables and views
 * whose columns no edge feeds.
 */
public class TableFlowUtility {

    /** Target table → target column → left-most (table, column) sources. */
    public static class LeftMostSourceTable {
        /**
         * Linked maps and sets keep first-seen order, so exported lines come out grouped by target
         * table, then by target column, in edge order.
         */
        private final Map<String, Map<String, Set<Pair<String, String>>>> targets = new LinkedHashMap<>();

        public Map<String, Map<String, Set<Pair<String, String>>>> getTargets() {
            return targets;
        }

        public void add(String targetTable, String targetColumn, String sourceTable, String sourceColumn) {
            targets.computeIfAbsent(targetTable, k -> new LinkedHashMap<>())
                    .computeIfAbsent(targetColumn, k -> new LinkedHashSet<>())
                    .add(new Pair<>(sourceTable, sourceColumn));
        }
    }

    /**
     * A document with one fdd edge from each column of a table or view whose name matches
     * targetRegex (case ignored) to each of its left-most source columns, through any chain of
     * result sets, views and tables. sourceRegex, when not null, keeps only the source tables it
     * matches. With fddOnly, only fdd edges are followed; otherwise fdr edges too. A null df
     * stands for the analyzer's own document.
     */
    public static dataflow generateLeftMostTableFlow(DataFlowAnalyzer analyzer, dataflow df, String targetRegex,
                                                     String sourceRegex, boolean fddOnly) {
        if (df == null) df = analyzer.getDataFlow();
        Map<String, table> parents = new HashMap<>();
        Map<String, column> columns = new LinkedHashMap<>();
        Set<String> physical = new HashSet<>();
        // Tables come first, then views, then result sets, which fixes the order in which targets
        // are tried and edges numbered. Only table and view columns count as physical, so a
        // result-set column can be passed through but never be a target or a left-most end.
        for (List<table> list : List.of(df.getTables(), df.getViews(), df.getResultsets())) {
            for (table t : list) {
                for (column c : t.getColumns()) {
                    parents.put(c.getId(), t);
                    columns.put(c.getId(), c);
                    if (list != df.getResultsets()) physical.add(c.getId());
                }
            }
        }
        // Reverse edges map a target column id to the ids that feed it. Edges without a target,
        // sources without an id, and any type other than fdd are dropped; fdr edges are also kept
        // when fddOnly is false.
        Map<String, Set<String>> incoming = new HashMap<>();
        for (relationship r : df.getRelationships()) {
            RelationshipType type = RelationshipType.of(r.getType());
            if (r.getTarget() == null || !(type == RelationshipType.fdd || (!fddOnly && type == RelationshipType.fdr)))
                continue;
            for (sourceColumn s : r.getSources()) {
                if (s.getId() != null) incoming.computeIfAbsent(r.getTarget().getId(), k -> new LinkedHashSet<>()).add(s.getId());
            }
        }
        // matches() must cover the whole parent name, not just part of it; a null targetRegex
        // accepts every name.
        Pattern target = Pattern.compile(targetRegex == null ? ".*" : targetRegex, Pattern.CASE_INSENSITIVE);
        Pattern source = sourceRegex == null ? null : Pattern.compile(sourceRegex, Pattern.CASE_INSENSITIVE);
        dataflow result = new dataflow();
        // One copied table per parent id is shared by target and source end points, so a table met
        // on both sides is written to the result once.
        Map<String, table> copies = new LinkedHashMap<>();
        for (String id : columns.keySet()) {
            table t = parents.get(id);
            // Only physical columns with at least one feeding edge, on a table or view whose name
            // matches, become targets.
            if (!physical.contains(id) || !incoming.containsKey(id) || !target.matcher(t.getName()).matches()) continue;
            Set<String> sources = new LinkedHashSet<>();
            // Each target gets a fresh seen set, so every walk handles cycles and revisits on its
            // own. For T1.a fed by result-set column R.x, which is fed by T0.b, the walk from T1.a
            // yields T0.b.
            leftMost(id, incoming, physical, new HashSet<>(), sources);
            sources.remove(id);
            relationship r = new relationship();
            r.setType(RelationshipType.fdd.name());
            // The target's table and column enter result here, before the source filter runs, so
            // they stay even if no source passes and the edge is left out below.
            r.setTarget(copy(new targetColumn(), id, parents, columns, copies, df, result));
            for (String s : sources) {
                if (source == null || source.matcher(parents.get(s).getName()).matches()) {
                    r.getSources().add(copy(new sourceColumn(), s, parents, columns, copies, df, result));
                }
            }
            if (!r.getSources().isEmpty()) {
                // Ids count the kept edges, 1, 2, 3 in order of addition.
                r.setId(String.valueOf(result.getRelationships().size() + 1));
                result.getRelationships().add(r);
            }
        }
        return result;
    }

    /** Adds the left-most physical columns that feed id (id itself when nothing feeds it). */
    private static void leftMost(String id, Map<String, Set<String>> incoming, Set<String> physical,
                                 Set<String> seen, Set<String> out) {
        // seen.add returns false for a column already walked, so a cycle such as A fed by B fed by
        // A ends instead of recursing forever.
        if (!seen.add(id)) return;
        Set<String> in = incoming.get(id);
        // A column nothing feeds is the end of a chain. It is kept only if physical, so an unfed
        // result-set column adds nothing.
        if (in == null || in.isEmpty()) {
            if (physical.contains(id)) out.add(id);
            return;
        }
        // Every feeder is followed, physical or not, so a table column that is itself fed is
        // passed through rather than reported.
        for (String s : in) {
            leftMost(s, incoming, physical, seen, out);
        }
    }

    /**
     * Fills the end point from the column and its parent, and puts the column on the parent's copy
     * in to, creating that copy once per parent id. A copy goes to the views list when its
     * original is one of from's views, and to the tables list otherwise, result sets included.
     */
    private static <T extends sourceColumn> T copy(T end, String id, Map<String, table> parents, Map<String, column> columns,
                                                   Map<String, table> copies, dataflow from, dataflow to) {
        table t = parents.get(id);
        column c = columns.get(id);
        end.setId(id);
        end.setColumn(c.getName());
        end.setParentId(t.getId());
        end.setParentName(t.getName());
        end.setCoordinate(c.getCoordinate());
        table copy = copies.get(t.getId());
        if (copy == null) {
            copy = new table();
            copy.setId(t.getId());
            copy.setServer(t.getServer());
            copy.setDatabase(t.getDatabase());
            copy.setSchema(t.getSchema());
            copy.setName(t.getName());
            copy.setType(t.getType());
            copy.setCoordinate(t.getCoordinate());
            copies.put(t.getId(), copy);
            (from.getViews().contains(t) ? to.getViews() : to.getTables()).add(copy);
        }
        // The column object itself is shared with the source document, not copied; the contains
        // check keeps it from being listed twice when several edges use it.
        if (!copy.getColumns().contains(c)) copy.getColumns().add(c);
        return end;
    }

    /** The edges of a left-most document as target table → column → left-most sources. */
    public static LeftMostSourceTable exportToLeftMostTableModel(dataflow df) {
        // Keys are table and column names, not ids, so end points from two tables with the same
        // name merge under one key.
        LeftMostSourceTable model = new LeftMostSourceTable();
        for (relationship r : df.getRelationships()) {
            if (r.getTarget() == null) continue;
            for (sourceColumn s : r.getSources()) {
                model.add(r.getTarget().getParentName(), r.getTarget().getColumn(), s.getParentName(), s.getColumn());
            }
        }
        return model;
    }

    /** One line per edge: source table, source column, target table, target column, then "\n". */
    public static Set<String> exportModelToLines(LeftMostSourceTable model, String delimiter) {
        // The set drops repeated lines and keeps insertion order; with delimiter "," a line reads
        // like T0,b,T1,a followed by a newline.
        Set<String> lines = new LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Set<Pair<String, String>>>> t : model.getTargets().entrySet()) {
            for (Map.Entry<String, Set<Pair<String, String>>> c : t.getValue().entrySet()) {
                for (Pair<String, String> s : c.getValue()) {
                    lines.add(s.first + delimiter + s.second + delimiter + t.getKey() + delimiter + c.getKey() + "\n");
                }
            }
        }
        return lines;
    }
}
