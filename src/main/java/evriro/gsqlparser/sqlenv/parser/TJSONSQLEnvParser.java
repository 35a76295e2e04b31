package evriro.gsqlparser.sqlenv.parser;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.parser.sqlflow.SqlflowSQLEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads JSON metadata into environments, one per server: the root object is a server in the
 * layout SqlflowSQLEnv reads, or holds a "servers" list of them; a root array lists servers.
 */
public class TJSONSQLEnvParser implements TSQLEnvParser {
    private static final Logger LOGGER = Logger.getLogger(TJSONSQLEnvParser.class.getName());
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

    private final String defaultServer;
    private final String defaultDatabase;
    private final String defaultSchema;

    public TJSONSQLEnvParser(String defaultServer, String defaultDatabase, String defaultSchema) {
        this.defaultServer = defaultServer;
        this.defaultDatabase = defaultDatabase;
        this.defaultSchema = defaultSchema;
    }

    /**
     * Null when the text is not JSON (it does not start with { or [). Malformed JSON, or a server
     * entry that cannot be read, is logged as a warning with its position and left out.
     */
    @Override
    public TSQLEnv[] parseSQLEnv(EDbVendor dbVendor, String jsonText) {
        if (jsonText == null) return null;
        String text = (jsonText.startsWith("\uFEFF") ? jsonText.substring(1) : jsonText).trim();
        if (!text.startsWith("{") && !text.startsWith("[")) return null;
        Object root;
        try {
            root = MAPPER.readValue(text, Object.class);
        } catch (JsonProcessingException e) {
            JsonLocation at = e.getLocation();
            LOGGER.log(Level.WARNING, "Malformed JSON metadata at line " + (at == null ? "?" : at.getLineNr())
                    + ", column " + (at == null ? "?" : at.getColumnNr()) + ": " + e.getOriginalMessage());
            return new TSQLEnv[0];
        }
        Object servers = root instanceof Map && ((Map<?, ?>) root).get("servers") instanceof List
                ? ((Map<?, ?>) root).get("servers") : root;
        List<?> serverList = servers instanceof List ? (List<?>) servers : Collections.singletonList(servers);
        List<TSQLEnv> result = new ArrayList<TSQLEnv>();
        for (Object server : serverList) {
            if (!(server instanceof Map)) {
                LOGGER.log(Level.WARNING, "JSON metadata: a server must be an object, found " + server);
                continue;
            }
            try {
                result.add(new SqlflowSQLEnv(defaultServer, defaultDatabase, defaultSchema, dbVendor, (Map<?, ?>) server));
            } catch (RuntimeException e) {
                LOGGER.log(Level.WARNING, "JSON metadata: cannot read server " + ((Map<?, ?>) server).get("name") + ": " + e);
            }
        }
        return result.toArray(new TSQLEnv[0]);
    }
}
