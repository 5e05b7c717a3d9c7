-- Stand-in for the Oracle server's TO_DATE and SQL Server's GETDATE on the H2 database used here; run once per database, before the schema.
CREATE ALIAS IF NOT EXISTS TO_DATE AS $$
java.sql.Timestamp toDate(String v, String f) throws java.text.ParseException {
    String pattern = f.replace("hh24", "HH").replace("mm", "MM").replace("mi", "mm");
    return new java.sql.Timestamp(new java.text.SimpleDateFormat(pattern).parse(v).getTime());
}
$$;
CREATE ALIAS IF NOT EXISTS GETDATE FOR "java.time.LocalDateTime.now()";
