/*
 * Builds a delimited CSV of source-to-target table and column lineage from a batch of SQL inputs.
 * When no SQL environment is passed, one is parsed from the inputs using the option's default
 * server, database and schema. Each input is analyzed in its own task on a fixed thread pool, and
 * every task merges its left-most table flow lines into a shared sorted set. The caller waits on a
 * latch, checks each Future so that a failed task fails the call, then writes a header and the
 * sorted lines.
 */
package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.DataFlowAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.Option;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.SQLEnvParser;
import evriro.gsqlparser.sqlenv.TSQLEnv;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class LeftMostTableUtility {
    public static String generateLeftMostTableCsv(Option option, SqlInfo[] sqlInfos, TSQLEnv sqlenv, EDbVendor vendor) throws InterruptedException {
        // Uses a comma as the delimiter.
        return generateLeftMostTableCsv(option,sqlInfos,sqlenv,vendor,",");
    }

    public static String generateLeftMostTableCsv(Option option, SqlInfo[] sqlInfos, TSQLEnv sqlenv, EDbVendor vendor, String delimiter)
            throws InterruptedException {
        if(sqlenv == null){
            SQLEnvParser sqlEnvParser = new SQLEnvParser(option.getDefaultServer(), option.getDefaultDatabase(), option.getDefaultSchema());
            TSQLEnv[] envs = sqlEnvParser.parseSQLEnv(vendor,sqlInfos);
            if(envs != null && envs.length>0){
                // Only the first parsed environment is used; if none is parsed, the analyzers
                // receive null.
                sqlenv = envs[0];
            }
        }
        // A final copy is needed because the anonymous task class captures it.
        final TSQLEnv dataflowSqlEnv = sqlenv;
        // Output lines are sorted ignoring case, so the order doesn't depend on which thread
        // finished first.
        TreeSet<String> lines = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase().compareTo(o2.toLowerCase());
            }
        });
        // Holds the lower-cased form of every accepted line; both sets are changed only while
        // holding this set's lock.
        TreeSet<String> lowers = new TreeSet<String>();
        // The latch counts one per input, so with an empty array await returns at once and the
        // pool still gets one thread.
        CountDownLatch latch = new CountDownLatch(sqlInfos.length);
        // The pool size is min(processors, inputs) but at least 1, so 8 cores and 3 inputs give 3 threads.
        final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()<sqlInfos.length
                ?Runtime.getRuntime().availableProcessors():Math.max(1, sqlInfos.length));
        List<Future<?>> futures = new ArrayList<Future<?>>();
        for(final SqlInfo sqlInfo : sqlInfos) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // A one-element array means each input is analyzed apart from the others,
                        // sharing only the environment.
                        DataFlowAnalyzer analyzer = new DataFlowAnalyzer(new SqlInfo[]{sqlInfo}, vendor, true);
                        analyzer.setSqlEnv(dataflowSqlEnv);
                        analyzer.generateDataFlow();
                        // The task reduces the flow to left-most tables, turns it into a model and
                        // then into delimited lines.
                        dataflow dataflow = TableFlowUtility.generateLeftMostTableFlow(analyzer, analyzer.getDataFlow(),
                                ".*", null, true);
                        TableFlowUtility.LeftMostSourceTable leftMostSourceTable = TableFlowUtility.exportToLeftMostTableModel(dataflow);
                        Set<String> result = TableFlowUtility.exportModelToLines(leftMostSourceTable,delimiter);

                        // case-insensitive de-duplication across all worker threads
                        synchronized (lowers) {
                            for (String line : result) {
                                String lower = line.toLowerCase();
                                // When two lines differ only in case, the one merged first is
                                // kept, which depends on task timing.
                                if (!lowers.contains(lower)) {
                                    lowers.add(lower);
                                    lines.add(line);
                                }
                            }
                        }
                    }finally {
                        // Counting down in finally lets await return even when analysis throws.
                        // submit keeps that exception in the task's Future, rethrown below.
                        latch.countDown();
                    }
                }

            };
            futures.add(executor.submit(task));
        }
        latch.await();
        // All tasks have counted down, so shutdown lets the pool threads end.
        executor.shutdown();
        // A failed analysis fails the whole call instead of leaving its lines out of the CSV.
        for (Future<?> future : futures) {
            try {
                // Every task is finished, so get returns at once; the first failure in input order
                // is rethrown with its cause.
                future.get();
            } catch (ExecutionException e) {
                throw new IllegalStateException("Generate column level csv failed.", e.getCause());
            }
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("SOURCE_TABLE"+delimiter+"SOURCE_COLUMN"+delimiter+"TARGET_TABLE"+delimiter+"TARGET_COLUMN\n");
        try {
            for (String line : lines) {
                buffer.append(line);
            }
        } catch (Exception e) {
            System.err.println("Generate column level csv failed.");
            e.printStackTrace();
        }
        // With no lineage lines the result holds only the header.
        return buffer.toString();
    }
}
