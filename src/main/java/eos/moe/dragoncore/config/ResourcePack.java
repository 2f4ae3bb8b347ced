/*
 * Keeps a server-side table of resource files, keyed by path relative to the configured folder,
 * and brings each client's cache in line with it. reload clears state and starts a FolderLoader
 * scan, which hands its result to accept. accept fills the table, fires ResourceReloadEvent so
 * listeners can add entries, sets status and asks every online player for its MD5 list. Each list
 * reaches sync, which compares hashes and then deletes, sends and reloads cached files off the
 * main thread, while the players set lets each player's list count once per load.
 */
package eos.moe.dragoncore.config;

import eos.moe.dragoncore.api.event.ResourceReloadEvent;
import eos.moe.dragoncore.network.PacketSender;
import eos.moe.dragoncore.util.FolderLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * 玩家的资源文件同步
 */
public class ResourcePack implements Consumer<FolderLoader.FolderData> {

    /**
     * 所有人共用
     */
    public static ResourcePack inst;

    public static void init() {
        if (inst == null) inst = new ResourcePack();
    }

    private FolderLoader loader;
    /**
     * True only from a finished accept until the next reload; while it is false, sync ignores
     * uploads.
     */
    private boolean status;

    private final Map<String, FolderLoader.FileData> fileDataMap = new HashMap<>();

    private final Set<UUID> players = new HashSet<>();

    private ResourcePack() {
    }

    /**
     * 全服务器资源同步
     */
    public void reload() {
        // With syncing off only status is reset; the old table and players set are kept.
        if (!Config.syncResource) {
            status = false;
            Bukkit.getConsoleSender().sendMessage("§6[DragonCore]§a 当前已关闭资源文件同步");
            return;
        }
        File folder = new File(Config.resourcePack);
        Bukkit.getConsoleSender().sendMessage("§6[DragonCore]§a 开始载入资源文件夹: " + folder.getName());
        // If the folder cannot be created, the loader and the earlier table are left as they were.
        if (!folder.exists() && !folder.mkdirs()) {
            Bukkit.getConsoleSender().sendMessage("§6[DragonCore]§c 无效资源目录: " + folder.getAbsolutePath());
            return;
        }
        // 取消异步
        if (loader != null) loader.cancel();
        fileDataMap.clear();
        // Players synced with the last load upload their list again for this one.
        players.clear();
        status = false;
        loader = FolderLoader.getFolderData(folder, this);
    }

    /**
     * 将资源文件配置发送给客户端
     * 对比MD5。发送删除资源缓存。
     *
     * @param player    实体
     * @param playerMap 客户端发来的md5list
     */
    public void sync(Player player, Map<String, String> playerMap) {
        // A repeat upload in the same load is dropped; players are only recorded once status is
        // true, so an upload sent before loading finishes can be retried.
        if (this.players.contains(player.getUniqueId())) {
            System.out.println("异常信号,玩家" + player.getName() + "多次上传文件更新需求");
            return;
        }
        if (!status) return;
        this.players.add(player.getUniqueId());
        List<Map.Entry<String, FolderLoader.FileData>> lackFiles = new ArrayList<>();
        List<String> surplusFiles = new ArrayList<>();
        // 循环 服务端
        for (Map.Entry<String, FolderLoader.FileData> entry : fileDataMap.entrySet()) {
            String clientMd5 = playerMap.get(entry.getKey());
            FolderLoader.FileData value = entry.getValue();
            // 文件存在且md5相同,或服务端文件不存在。则跳过。
            if (clientMd5 == null || (!clientMd5.equals(value.getMd5()) && (value.getFile() == null || value.getFile().exists()))) {
                lackFiles.add(entry);
            }
        }
        // 循环 客户端
        for (Map.Entry<String, String> entry : playerMap.entrySet()) {
            // Client keys the table lacks are deleted; an empty client map deletes nothing and
            // receives every entry.
            if (!fileDataMap.containsKey(entry.getKey())) surplusFiles.add(entry.getKey());
        }
        if (lackFiles.size() <= 0 && surplusFiles.size() <= 0) {
            return;
        }
        Bukkit.getConsoleSender().sendMessage(String.format("§6[DragonCore]§a 检测到玩家%s有%d个资源文件需删除,有%d个资源文件需更新", player.getName(), surplusFiles.size(), lackFiles.size()));
        // 异步, 不过注意 PlayerQuitEvent
        CompletableFuture.runAsync(() -> {
            for (String surplusFile : surplusFiles) {
                PacketSender.sendDeleteCache(player, surplusFile);
            }
        }).thenRun(() -> {
            for (Map.Entry<String, FolderLoader.FileData> lackFile : lackFiles) {
                // Going offline stops the remaining sends, but the last stage still runs.
                if (!player.isOnline()) return;
                try {
                    FolderLoader.FileData value = lackFile.getValue();
                    byte[] bytes = value.getBytes();
                    if (value.getMd5() == null || bytes == null) {
                        System.out.println("§6[DragonCore]§c " + lackFile.getKey() + "-> md5 or bytes is null");
                        continue;
                    }
                    PacketSender.sendFileCache(player, lackFile.getKey(), value.getMd5(), bytes);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }).thenRun(() -> {
            Bukkit.getConsoleSender().sendMessage(String.format("§6[DragonCore]§a 已成功更新玩家%s的资源文件", player.getName()));
            PacketSender.sendReloadResourceCache(player);
        });
    }

    public void addExtraFiles(ResourceReloadEvent e) {
        // 示例: 向资源表中加入一个额外的文件
        e.getFileDataMap().put("models/particle/xxx.json", new FolderLoader.FileData("md5xxxxx") {
            @Override
            public byte[] getBytes() throws IOException {
                return new byte[]{1, 2, 3, 4};
            }
        });
    }

    @Override
    public void accept(FolderLoader.FolderData folderData) {
        String absolutePath = folderData.getFolder().getAbsolutePath();
        for (FolderLoader.FileData fileData : folderData.getFileDataList()) {
            // For example, folder /srv/pack and file /srv/pack/models/a.json give the key
            // models/a.json; backslashes from Windows paths become slashes on the next line.
            String path = fileData.getFile().getAbsolutePath().replace(absolutePath + File.separator, "");
            path = path.replace("\\", "/");
            fileDataMap.put(path, fileData);
        }
        // 触发资源文件重载的事件。
        new ResourceReloadEvent(fileDataMap).callEvent();
        status = true;
        Bukkit.getConsoleSender().sendMessage("§6[DragonCore]§a 资源文件载入完成,共计" + fileDataMap.size() + "个");
        reloadPlayer();
    }

    public void reloadPlayer() {
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            reloadPlayer(onlinePlayer);
        }
    }

    /**
     * 刷新玩家的资源文件缓存
     */
    public void reloadPlayer(Player player) {
        PacketSender.sendUploadMd5(player);
    }

    public Set<UUID> getPlayers() {
        return players;
    }

}
