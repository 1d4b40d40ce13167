package evvitra.example;

/** One job of the example: ExampleLauncher runs evvitra.example.jobs.{Kind}Job. */
public interface Job {

    void run(HostActivity host, String[] args) throws Exception;

    static Job named(String kind) throws Exception {
        StringBuilder name = new StringBuilder("evvitra.example.jobs.");
        for (String part : kind.split("-")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return (Job) Class.forName(name.append("Job").toString()).getDeclaredConstructor().newInstance();
    }
}
