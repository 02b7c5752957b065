package app.device.http.client.api.services;

/** Marks a module service. */
public interface ModuleService {
}
