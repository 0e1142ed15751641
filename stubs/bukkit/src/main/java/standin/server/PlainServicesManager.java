// Stand-in: the services manager, providers by service class, highest priority first.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

final class PlainServicesManager implements ServicesManager {
    private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers =
            new HashMap<Class<?>, List<RegisteredServiceProvider<?>>>();

    /**
     * No ServiceRegisterEvent is called, and unregisterAll calls no ServiceUnregisterEvent, unlike
     * Bukkit, which fires these events.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        List<RegisteredServiceProvider<?>> registered = providers.get(service);
        if (registered == null) {
            registered = new ArrayList<RegisteredServiceProvider<?>>();
            providers.put(service, registered);
        }
        RegisteredServiceProvider<T> entry = new RegisteredServiceProvider<T>(service, provider, priority, plugin);
        int position = 0;
        while (position < registered.size() && registered.get(position).getPriority().compareTo(priority) >= 0) {
            position++;
        }
        registered.add(position, entry);
    }

    public void unregisterAll(Plugin plugin) {
        for (List<RegisteredServiceProvider<?>> registered : providers.values()) {
            for (Iterator<RegisteredServiceProvider<?>> it = registered.iterator(); it.hasNext();) {
                if (it.next().getPlugin() == plugin) {
                    it.remove();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        List<RegisteredServiceProvider<?>> registered = providers.get(service);
        return registered == null || registered.isEmpty() ? null : (RegisteredServiceProvider<T>) registered.get(0);
    }
}
