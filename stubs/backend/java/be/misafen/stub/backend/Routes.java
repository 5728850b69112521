// Stand-in back end: the list of route groups that the server registers.
package be.misafen.stub.backend;

final class Routes {
    private Routes() {
    }

    static void registerAll(BackendServer server) {
        LegacyRoutes.register(server);
        KillSwitchRoutes.register(server);
        UrlsRoutes.register(server);
        FacetsRoutes.register(server);
        UserRoutes users = UserRoutes.register(server);
        NewspapersRoutes.register(server, users);
        AuthTokenRoutes.register(server, users);
        EditorialRoutes.register(server);
        LegacySsoRoutes.register(server);
    }
}
