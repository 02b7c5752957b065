/*
 * An empty implementation of the marker interface ModuleService, carrying the ServiceImpl
 * annotation.
 */
package app.device.util.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.device.http.client.api.services.ModuleService;

@ServiceImpl
public class ModuleServiceImpl implements ModuleService {
}
