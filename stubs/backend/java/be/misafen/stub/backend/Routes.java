// Stand-in back end: the list of route groups that the server registers.
package be.misafen.stub.backend;

final class Routes {
    private Routes() {
    }

    static void registerAll(BackendServer server) {
        KillSwitchRoutes.register(server);
        UrlsRoutes.register(server);
        FacetsRoutes.register(server);
        NewspapersRoutes.register(server, UserRoutes.register(server));
        EditorialRoutes.register(server);
        LegacyRoutes.register(server);
    }
}
