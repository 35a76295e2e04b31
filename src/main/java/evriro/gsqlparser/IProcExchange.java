package evriro.gsqlparser;

/** Exchange data a stored procedure statement carries for callers that process it. */
public interface IProcExchange {
}
